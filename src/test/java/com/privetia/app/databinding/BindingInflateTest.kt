/*
 * Runs one Robolectric test for each binding class found under this package on the test classpath.
 * The companion supplies the class names, and each run calls the class's static inflate with a
 * themed inflater, then its static bind on the inflated root, and checks that the returned binding
 * holds that same root. Classes without a bind method are dropped from the parameters.
 */
package com.privetia.app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.privetia.app.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Each generated-style binding class (static inflate and bind) inflates its layout, and bind() finds every view it needs. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class BindingInflateTest(private val name: String) {

  @Test
  fun inflatesAndBinds() {
    // Wrapping the application in the app theme lets layouts whose views read theme attributes
    // inflate.
    val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
    val type = Class.forName("com.privetia.app.databinding.$name")
    val root = (type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as androidx.viewbinding.ViewBinding).root
    val bound = type.getMethod("bind", View::class.java).invoke(null, root) as androidx.viewbinding.ViewBinding
    assertSame(root, bound.root)
  }

  companion object {
    @JvmStatic
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    fun bindings(): List<Array<Any>> {
      // Every classpath root that holds the package is listed; distinct() merges names found under
      // more than one root.
      val dirs = BindingInflateTest::class.java.classLoader!!.getResources("com/privetia/app/databinding").toList()
      return dirs.flatMap { File(it.toURI()).list()!!.filter { n -> n.endsWith("Binding.class") } }
        .map { it.removeSuffix(".class") }.distinct().sorted()
        .filter { n ->
          Class.forName("com.privetia.app.databinding.$n", false, BindingInflateTest::class.java.classLoader)
            .methods.any { it.name == "bind" }
        }
        .map { arrayOf<Any>(it) }
    }
  }
}
