/*
 * Receives child-view and play clicks for a list item by its position.
 */
package com.privetia.app.delegate

interface OnItemChildClickListener {
    fun onItemChildClick(position: Int)
    fun onItemPlayClick(position: Int)
}
