package com.dramerio.technicalistandroid.ui.screens.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.screens.coins.FeatureTopBar
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.ErrorRed
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

@Composable
fun AddPriceAlertScreen(
    viewModel: AddPriceAlertViewModel,
    localizationManager: LocalizationManager,
    onBack: () -> Unit,
    onSaved: () -> Unit,
    onPickCoin: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val loc = localizationManager
    LaunchedEffect(state.saved) { if (state.saved) onSaved() }

    Column(Modifier.fillMaxSize().background(LuxuryBlack).windowInsetsPadding(WindowInsets.systemBars)) {
        FeatureTopBar(loc.t("add_alert"), onBack)
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // The coin comes back from the search screen through the entry's saved state.
            Text(
                state.coinSymbol?.uppercase() ?: loc.t("select_coin"),
                Modifier.fillMaxWidth()
                    .background(Color.White.copy(0.05f), RoundedCornerShape(14.dp))
                    .clickable(onClick = onPickCoin)
                    .padding(16.dp),
                color = if (state.coinSymbol == null) Color.Gray else Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("above", "below").forEach { direction ->
                    FilterChip(
                        selected = state.direction == direction,
                        onClick = { viewModel.setDirection(direction) },
                        label = { Text(loc.t("direction_$direction")) },
                        colors = FilterChipDefaults.filterChipColors(
                            labelColor = Color.Gray,
                            selectedContainerColor = ElectricBlue,
                            selectedLabelColor = Color.White,
                        ),
                    )
                }
            }
            OutlinedTextField(
                value = state.targetPrice,
                onValueChange = viewModel::onTargetPriceChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(loc.t("target_price")) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedBorderColor = ElectricBlue,
                ),
            )
            state.error?.let { Text(it, color = ErrorRed, fontSize = 14.sp) }
            Button(
                onClick = viewModel::save,
                enabled = state.canSave,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = ElectricBlue),
            ) { Text(loc.t("alert_save")) }
        }
    }
}
