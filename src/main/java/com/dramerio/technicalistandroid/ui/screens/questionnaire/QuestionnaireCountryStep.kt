/*
 * Shows the chosen country as a tappable row, and once it is tapped, opens a country picker sheet
 * whose pick is passed up through onCountrySelected. The caller owns selectedCountry. This
 * composable keeps only a local flag that decides whether the sheet is shown.
 */
package com.dramerio.technicalistandroid.ui.screens.questionnaire

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.screens.countrypicker.Country
import com.dramerio.technicalistandroid.ui.screens.countrypicker.CountryPickerSheet
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue

@Composable
fun QuestionnaireCountryStep(selectedCountry: Country, localizationManager: LocalizationManager, onCountrySelected: (Country) -> Unit) {
    // showPicker is kept across recompositions by remember. The row's click sets it, and either
    // sheet callback clears it, so the sheet stays until one of them fires.
    var showPicker by remember { mutableStateOf(false) }
    // clip comes before background so the fill gets rounded corners, and clickable comes before
    // padding so the padded edge is tappable too.
    Row(
        modifier = Modifier.fillMaxWidth().height(60.dp).clip(RoundedCornerShape(15.dp))
            .background(Color.White.copy(alpha = 0.08f)).border(1.dp, ElectricBlue.copy(alpha = 0.5f), RoundedCornerShape(15.dp))
            .clickable { showPicker = true }.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        Text("${selectedCountry.name} ${selectedCountry.flag}", color = Color.White, fontSize = 17.sp)
        // The weighted spacer takes all leftover width, which pushes the hint text and arrow to
        // the row's right end.
        Spacer(Modifier.weight(1f))
        Text(localizationManager.t("choose"), color = Color.Gray, fontSize = 12.sp)
        Spacer(Modifier.width(8.dp))
        Icon(Icons.Default.KeyboardArrowDown, null, tint = ElectricBlue)
    }
    // The first callback forwards the picked country and then hides the sheet. The second only
    // hides it, leaving the selection unchanged.
    if (showPicker) CountryPickerSheet(localizationManager, { onCountrySelected(it); showPicker = false }, { showPicker = false })
}
