/*
 * Shows a full-height bottom sheet for choosing a country. Typing updates local query state, each
 * recomposition filters CountryData.countries again, and the list renders the matches. The sheet
 * keeps no selection and only reports the tapped country to the caller.
 */
package com.dramerio.technicalistandroid.ui.screens.countrypicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.components.LuxuryTextField

/**
 * Searchable list over CountryData.countries; a tap reports the country and then dismisses the sheet.
 * The search matches the name or the dial code.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountryPickerSheet(
    localizationManager: LocalizationManager,
    onSelected: (Country) -> Unit,
    onDismiss: () -> Unit
) {
    // Held with remember, so it is lost when the sheet leaves composition, and a sheet shown again
    // starts with an empty search.
    var query by remember { mutableStateOf("") }
    // The query is trimmed for each check, and an empty or all-space query matches every country
    // because contains("") is true. The name test ignores case, while the dial-code test compares
    // characters exactly, so typed digits find any dial code that contains them.
    val filtered = CountryData.countries.filter {
        it.name.contains(query.trim(), ignoreCase = true) || it.dialCode.contains(query.trim())
    }

    // skipPartiallyExpanded opens the sheet straight to full height instead of stopping halfway.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color(0.08f, 0.08f, 0.08f)
    ) {
        LuxuryTextField(
            icon = Icons.Filled.Search,
            placeholder = localizationManager.t("search_country"),
            isPersian = localizationManager.isPersian,
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        // Capping the height at 70% of the available space makes the list scroll inside the sheet.
        LazyColumn(Modifier.fillMaxWidth().fillMaxHeight(0.7f).padding(top = 8.dp)) {
            // Rows are keyed by name, so country names must be unique. A tap calls onSelected
            // before onDismiss, so the caller has the country before it hides the sheet.
            items(filtered, key = { it.name }) { country ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelected(country); onDismiss() }
                        .padding(horizontal = 20.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(country.flag, fontSize = 22.sp)
                    Text(country.name, color = Color.White, fontSize = 16.sp)
                    // The weighted spacer pushes the dial code to the row's end.
                    Spacer(Modifier.weight(1f))
                    Text(country.dialCode, color = Color.Gray, fontSize = 14.sp)
                }
            }
        }
    }
}
