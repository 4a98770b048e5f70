/*
 * Audio control callback that does nothing when the drag state changes and shows a "Test Click"
 * toast on a test click.
 */
package unnamed

import com.sylatro.library.util.showToast
import com.privetia.app.dkplayer.widget.component.SAudioControlView

class SocialFeedCloneFragmentAudioCallback: SAudioControlView.AudioCallback {
    override fun isDragging(isDragging: Boolean) {
    }

    override fun testClick() {
        showToast("Test Click")
    }
}
