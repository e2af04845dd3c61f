/*
 * Draws a one-time-code entry as a row of digit boxes over one hidden text field. OtpDigitRow
 * makes the field's text and cursor transparent and draws digitCount OtpDigitBox cells from code
 * in its decoration. The caller owns code and gets each edit through onCodeChange. The box at
 * index code.length is marked active, so the highlight moves along as digits are typed.
 */
package com.dramerio.technicalistandroid.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.ErrorRed

/**
 * Edits are cleaned before reaching the caller: pasting "12-34 56" sends "123456". With a full
 * six-digit code, a seventh digit typed at the end is cut off by take.
 */
@Composable
fun OtpDigitRow(
    code: String,
    onCodeChange: (String) -> Unit,
    isError: Boolean = false,
    digitCount: Int = 6,
    modifier: Modifier = Modifier,
    autoFocus: Boolean = true,
) {
    // remember keeps one FocusRequester across recompositions, so the LaunchedEffect below focuses
    // the same field it was attached to.
    val focusRequester = remember { FocusRequester() }

    // Forcing left-to-right keeps box 0 on the left in right-to-left locales, so digits fill in
    // typing order.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr,
    ) {
        // The text field itself is invisible; the digits are drawn by the boxes in the decoration.
        BasicTextField(
            value = code,
            onValueChange = { newValue ->
                val filtered = newValue.filter(Char::isDigit).take(digitCount)
                onCodeChange(filtered)
            },
            modifier = modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = TextStyle(color = Color.Transparent),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            cursorBrush = SolidColor(Color.Transparent),
            decorationBox = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // For code "12" with six boxes, boxes 0 and 1 show digits and box 2 is active.
                    // Boxes past the end show "". A full code leaves no box active.
                    repeat(digitCount) { index ->
                        OtpDigitBox(
                            digit = code.getOrNull(index)?.toString() ?: "",
                            isActive = index == code.length,
                            isError = isError,
                        )
                    }
                }
            },
        )
    }

    if (autoFocus) {
        // Keyed on Unit, this runs once when it enters composition, not on every recomposition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

@Composable
private fun OtpDigitBox(
    digit: String,
    isActive: Boolean,
    isError: Boolean,
) {
    // Error comes before active, so a rejected code outlines every box red and none is
    // highlighted.
    val borderColor = when {
        isError -> ErrorRed
        isActive -> ElectricBlue
        else -> Color.White.copy(alpha = 0.2f)
    }
    val borderWidth = if (isActive || isError) 2.dp else 1.dp

    Box(
        modifier = Modifier
            .size(width = 45.dp, height = 55.dp)
            .background(Color.White.copy(alpha = 0.06f), RoundedCornerShape(12.dp))
            .border(borderWidth, borderColor, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // The digit also turns red on error. An empty digit draws nothing.
        Text(
            text = digit,
            color = if (isError) ErrorRed else Color.White,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}
