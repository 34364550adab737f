package com.garronex.mall.ui.dialog

import androidx.fragment.app.DialogFragment

/**
 * The base of the app's dialogs.
 */
abstract class BaseLxmcDialog : DialogFragment()
