package com.dramerio.technicalistandroid.ui.screens.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dramerio.technicalistandroid.ui.components.LuxuryButton
import com.dramerio.technicalistandroid.ui.components.LuxuryTextField
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.FieldColor
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

/** Operator panel; its texts are fixed English, as it has no strings in AppStrings. */
@Composable
fun AdminPanelScreen(viewModel: AdminViewModel, onLogout: () -> Unit) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LuxuryBlack)
            .windowInsetsPadding(WindowInsets.systemBars)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(Modifier.fillMaxWidth()) {
            Text("Admin Panel", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.weight(1f))
            TextButton(onClick = onLogout) { Text("Log out", color = ElectricBlue) }
        }

        TabRow(selectedTabIndex = state.tab, containerColor = LuxuryBlack, contentColor = ElectricBlue) {
            Tab(selected = state.tab == 0, onClick = { viewModel.setTab(0) }, text = { Text("Users") })
            Tab(selected = state.tab == 1, onClick = { viewModel.setTab(1) }, text = { Text("Broadcast") })
        }

        if (state.tab == 0) {
            LuxuryTextField(
                icon = Icons.Filled.Search,
                placeholder = "Name, email or phone",
                isPersian = false,
                value = state.query,
                onValueChange = viewModel::onQueryChange
            )
            LuxuryButton(text = "Search", isLoading = state.isSearching, onClick = viewModel::search)
            if (state.searched && state.users.isEmpty()) Text("No users found", color = Color.Gray)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                items(state.users) { user ->
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .background(FieldColor, RoundedCornerShape(12.dp))
                            .padding(12.dp)
                    ) {
                        user.forEach { (key, value) -> Text("$key: $value", color = Color.White, fontSize = 13.sp) }
                    }
                }
            }
        } else {
            OutlinedTextField(
                value = state.message,
                onValueChange = viewModel::onMessageChange,
                modifier = Modifier.fillMaxWidth().height(160.dp),
                placeholder = { Text("Message to all users") }
            )
            LuxuryButton(text = "Send", isLoading = state.isSending, onClick = viewModel::broadcast)
            state.resultText?.let { Text(it, color = Color.White) }
        }
    }
}
