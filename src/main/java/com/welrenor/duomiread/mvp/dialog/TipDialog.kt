/*
 * Builds its layout in code, so subclasses pass only string resources. It sends the button through
 * onButtonClick, which SignDialogNew overrides to close only after the server answers.
 */
package com.welrenor.duomiread.mvp.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** A dialog with one text and one button; the button closes it and runs onButton. */
open class TipDialog(context: Context, textRes: Int, buttonRes: Int, private val onButton: () -> Unit) : Dialog(context) {
    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The padding is in pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(textRes) })
            addView(Button(context).apply {
                id = android.R.id.button1
                setText(buttonRes)
                setOnClickListener { onButtonClick() }
            })
        })
    }

    /**
     * An override must call super to close the dialog and run onButton.
     */
    protected open fun onButtonClick() {
        dismiss()
        onButton()
    }
}
