/*
 * Avatar group holding its avatars and availability, tracking the chosen avatar in selectedIndex,
 * where -1 means none.
 */
package com.privetia.app.model

data class AvatarVO(
    val amount: Int,
    val avatar_list: List<Avatar>,
    val id: Int,
    val is_available: Boolean,
    val name: String,
    var isSelect: Boolean = false,
    var selectedIndex: Int = -1
){
    /**
     * JvmName avoids clashing with the setter generated for var selectedIndex.
     */
    @JvmName("selectIndex")
    fun setSelectedIndex(index: Int) { selectedIndex = index }

    /**
     * Clears every avatar's flag and the index, but leaves the group's own isSelect unchanged.
     */
    fun resetSelection(){
        avatar_list.forEach { it.isSelect = false }
        selectedIndex = -1
    }
}
