/*
 * Holds fixed composable lambdas that show the Korean button text, each of which can fill a
 * Material button's RowScope content slot.
 */
package xyz.bramevan.desk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ComposableSingletons {
  /** Button labels used by MainActivity. */
  object MainActivityLabels {
    internal val settingsLabel: @Composable RowScope.() -> Unit = {
      Text("설정", fontSize = 16.sp)
    }

    internal val closeLabel: @Composable RowScope.() -> Unit = {
      Text("닫기", fontSize = 16.sp)
    }

    /**
     * Bold at 15 sp, which sets it apart from the 16 sp settings and close labels.
     */
    internal val downloadLabel: @Composable RowScope.() -> Unit = {
      Text("새 버전 받기", fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }

    internal val openDownloadsLabel: @Composable RowScope.() -> Unit = {
      Text("받는 곳 열기", fontSize = 15.sp)
    }
  }
}
