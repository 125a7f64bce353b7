package de.tormetra.mitarbeiterappkmp

import android.content.Context
import de.tormetra.mitarbeiterappkmp.core.data.local.PreferencesManager
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

// Globale Variable, um sicherzustellen, dass startKoin nur einmal aufgerufen wird
private var koinInitialized = false

// Android-Teil der Abhängigkeiten: PreferencesManager braucht den Android-Context
val androidModule = module {
    single { PreferencesManager(androidContext()) }
}

fun platformModule(): Module = androidModule

/**
 * Does nothing; callers on Android must use the overload taking a Context.
 */
fun initKoin() {
    // Ohne Context wird Koin hier nicht gestartet
}

// Startet Koin mit dem Android-Context
fun initKoin(context: Context) {
    // The flag keeps a second call from starting Koin again; it is not synchronized, so calls are
    // expected from one thread.
    if (!koinInitialized) {
        startKoin {
            androidLogger()
            androidContext(context.applicationContext)
            modules(commonModule, platformModule())
        }
        koinInitialized = true
    }
}
