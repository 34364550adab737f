package com.garronex.mall.utils

import android.content.Context
import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Tags of product HTML that Html does not know: their text is kept as it is.
 */
class MyTagHandler(private val context: Context) : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {}
}
