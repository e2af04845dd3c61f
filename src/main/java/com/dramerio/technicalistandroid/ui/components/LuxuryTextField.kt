/*
 * Draws a rounded single-line text input with a leading icon, a gray placeholder, an optional
 * trailing slot, and a red border and icon tint when isError is set. The text alignment and inner
 * layout direction follow the first character of the current value, so Arabic-script input runs
 * right-to-left and Latin input runs left-to-right. When the value is empty, the field uses
 * isPersian instead. The row keeps the ambient direction unless forceLTR pins everything to
 * left-to-right. With digitsOnly, each edit passes through normalizeDigits before it reaches
 * onValueChange.
 */
package com.dramerio.technicalistandroid.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.ErrorRed
import com.dramerio.technicalistandroid.ui.theme.FieldColor

@Composable
fun LuxuryTextField(
    icon: ImageVector,
    placeholder: String,
    isPersian: Boolean,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    forceLTR: Boolean = false,
    digitsOnly: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable (() -> Unit)? = null
) {
    // Alignment is decided from the first character only: "سلام abc" aligns right, "abc سلام"
    // aligns left, and an empty value uses isPersian so the placeholder sits on the expected side.
    val textAlign = when {
        forceLTR -> TextAlign.Left
        value.isEmpty() -> if (isPersian) TextAlign.Right else TextAlign.Left
        isRtlChar(value.first()) -> TextAlign.Right
        else -> TextAlign.Left
    }

    // The inner direction mirrors the chosen alignment, so the cursor movement and text layout
    // inside the field agree with it.
    val innerDirection = when {
        forceLTR -> LayoutDirection.Ltr
        textAlign == TextAlign.Right -> LayoutDirection.Rtl
        else -> LayoutDirection.Ltr
    }

    // Without forceLTR, the icon and trailing slot follow the screen's direction, so in an RTL
    // locale the icon appears on the right edge.
    val outerDirection = if (forceLTR) LayoutDirection.Ltr else LocalLayoutDirection.current

    CompositionLocalProvider(LocalLayoutDirection provides outerDirection) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(55.dp)
                .background(FieldColor, RoundedCornerShape(15.dp))
                .border(1.dp, if (isError) ErrorRed else Color.Transparent, RoundedCornerShape(15.dp))
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(imageVector = icon, contentDescription = null, tint = if (isError) ErrorRed else ElectricBlue, modifier = Modifier.size(20.dp))
            Spacer(modifier = Modifier.width(12.dp))

            CompositionLocalProvider(LocalLayoutDirection provides innerDirection) {
                Box(modifier = Modifier.weight(1f)) {
                    // The placeholder is drawn beneath the field in the same Box, only while the
                    // value is empty, with the same alignment as typed text.
                    if (value.isEmpty()) {
                        Text(text = placeholder, color = Color.Gray, fontSize = 16.sp, modifier = Modifier.fillMaxWidth(), textAlign = textAlign)
                    }
                    // With digitsOnly, pasting "۱۲-34" reports "1234" to the caller, and the field
                    // then shows whatever value the caller passes back.
                    BasicTextField(
                        value = value,
                        onValueChange = { newValue ->
                            onValueChange(if (digitsOnly) normalizeDigits(newValue) else newValue)
                        },
                        textStyle = TextStyle(color = Color.White, fontSize = 16.sp, textAlign = textAlign),
                        modifier = Modifier.fillMaxWidth(),
                        keyboardOptions = keyboardOptions,
                        visualTransformation = visualTransformation,
                        cursorBrush = SolidColor(ElectricBlue),
                        singleLine = true
                    )
                }
            }
            // The trailing slot sits outside the inner provider, so it follows the outer direction
            // rather than the text's direction.
            trailingIcon?.invoke()
        }
    }
}

// Arabic block plus Arabic Presentation Forms A and B
private fun isRtlChar(c: Char): Boolean {
    val code = c.code
    // Only these ranges count as right-to-left, so text starting with Hebrew or any other
    // character aligns left.
    return code in 0x0600..0x06FF || code in 0xFB50..0xFDFF || code in 0xFE70..0xFEFF
}

// Maps Persian digits to ASCII digits and drops every other character
internal fun normalizeDigits(input: String): String {
    val persianDigits = "۰۱۲۳۴۵۶۷۸۹"
    return input.map { c ->
        val idx = persianDigits.indexOf(c)
        // A Persian digit's index in the string equals its value, so '۷' at index 7 becomes '0' +
        // 7 = '7'. ASCII digits pass through unchanged, and the filter then removes everything
        // else.
        if (idx >= 0) ('0' + idx) else c
    }.filter { it in '0'..'9' }.joinToString("")
}
