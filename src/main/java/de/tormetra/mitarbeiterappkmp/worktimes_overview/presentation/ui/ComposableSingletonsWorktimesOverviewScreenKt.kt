/*
 * Holds fixed composable lambdas for the worktimes overview screen: two list spacers, a logout
 * icon and a bold headline. Each is built once as a property, so callers reuse the same instance.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsWorktimesOverviewScreenKt {
  /**
   * The LazyItemScope receiver lets this be passed directly as the content of an item in a lazy
   * list.
   */
  val spacer80Lambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(80.dp))
  }
  val spacer8Lambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
  }
  /**
   * The error color tint sets the logout icon apart, and accessibility services read its German
   * description "Abmelden".
   */
  val logoutIconLambda: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.Logout,
      tint = MaterialTheme.colorScheme.error,
      contentDescription = "Abmelden"
    )
  }
  val headlineTextLambda: @Composable () -> Unit = {
    Text(
      text = "Arbeitszeiten",
      style = MaterialTheme.typography.headlineSmall,
      fontWeight = FontWeight.Bold
    )
  }
}
