package de.tormetra.mitarbeiterappkmp

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not part of the test run: the stand-in server, then MainActivity
 * under Robolectric, its host here; once it has settled, a picture of the screen goes to
 * target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        startApp()
        compose.waitForIdle()
        val file = File("target/screen.png").absoluteFile
        // onActivity runs on the main thread, where the view may be drawn.
        scenario!!.onActivity { activity ->
            val view = activity.window.decorView
            // Sized to the decor view, which is laid out once the screen is idle.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // PNG is lossless, so the quality of 100 has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Bild des Bildschirms: $file")
    }
}
