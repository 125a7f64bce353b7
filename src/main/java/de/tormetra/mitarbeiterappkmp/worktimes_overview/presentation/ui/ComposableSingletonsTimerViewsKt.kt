/*
 * Keeps one fixed composable for a short rounded bar, so each caller shares a single lambda
 * instance.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsTimerViewsKt {
  /**
   * CircleShape rounds the ends of the 50 dp by 4 dp bar, and the 8 dp top padding stays outside
   * the clipped area because padding comes first.
   */
  val dividerLambda: @Composable () -> Unit = {
    HorizontalDivider(
      modifier = Modifier.padding(top = 8.dp).width(50.dp).clip(CircleShape),
      thickness = 4.dp
    )
  }
}
