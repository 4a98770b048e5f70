package com.privetia.app.ui.mine

/**
 * What a removal in the collection covers: the selected items or all of them.
 */
enum class DeleteAction { SELECTED, ALL }
