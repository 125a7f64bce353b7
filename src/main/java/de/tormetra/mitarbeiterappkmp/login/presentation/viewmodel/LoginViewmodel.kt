/*
 * Holds the login screen's state and turns user actions into state changes and login attempts. One
 * MutableStateFlow of LoginUiState is the only state: every change goes through update with copy,
 * and the UI reads it through the read-only uiState. On creation, if the AUTO_LOGIN preference is
 * true, it tries to restore authentication with loadAuthUseCase. Otherwise the user drives it
 * through onAction, whose Login case runs loginUseCase in viewModelScope. Both paths navigate to
 * the work time overview on success and store the error message on failure.
 */
package de.tormetra.mitarbeiterappkmp.login.presentation.viewmodel

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.tormetra.mitarbeiterappkmp.core.data.local.PreferencesManager
import de.tormetra.mitarbeiterappkmp.core.domain.nav.Navigator
import de.tormetra.mitarbeiterappkmp.login.domain.model.LoginRequest
import de.tormetra.mitarbeiterappkmp.login.domain.model.LoginResult
import de.tormetra.mitarbeiterappkmp.login.domain.usecase.LoadAuthUseCase
import de.tormetra.mitarbeiterappkmp.login.domain.usecase.LoginUseCase
import de.tormetra.mitarbeiterappkmp.login.presentation.state.LoginUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewmodel(
    private val loginUseCase: LoginUseCase,
    private val loadAuthUseCase: LoadAuthUseCase,
    private val navigator: Navigator,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()


    init {
        // A missing preference gives null, and any string other than "true" (case ignored) gives
        // false, so either way the auto-login attempt is skipped.
        val isAutoLogin = preferencesManager.getString("AUTO_LOGIN", "false")?.toBoolean()
        if (isAutoLogin == true) {
            viewModelScope.launch {
                _uiState.update {
                    it.copy(isLoading = true)
                }
                val loginResult = loadAuthUseCase.invoke()
                when (loginResult) {
                    is LoginResult.Success -> {
                        // Navigation happens before isLoading is reset, so the spinner stays up
                        // until the screen is left.
                        navigator.navigateToWorkTimeOverview()
                        _uiState.update {
                            it.copy(isLoading = false)
                        }
                    }

                    is LoginResult.Error -> {
                        _uiState.update {
                            it.copy(
                                loginError = loginResult.message,
                                isLoading = false
                            )
                        }

                    }
                }
            }
        }
    }

    fun onAction(action: LoginAction) {
        when (action) {
            is LoginAction.Login -> handleLogin(
                LoginRequest(
                    action.username,
                    action.password,
                    uiState.value.rememberLogin
                )
            )

            is LoginAction.UpdateEmail -> {
                _uiState.update {
                    // loginPossible needs both fields non-blank. For example, email "a" with an
                    // empty password gives false.
                    it.copy(email = action.newInput,
                        loginPossible = it.password.isNotBlank() && action.newInput.isNotBlank())
                }
            }

            is LoginAction.UpdatePassword -> {
                _uiState.update {
                    it.copy(password = action.newInput,
                        loginPossible = action.newInput.isNotBlank() && it.email.isNotBlank())
                }
            }
            is LoginAction.TogglePasswordVisibility -> {
                _uiState.update {
                    it.copy(
                        passwordVisible = !it.passwordVisible,
                        passwordVisibilityIcon = if (it.passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
                    )
                }
            }

            LoginAction.ToggleRememberLogin -> {
                _uiState.update {
                    it.copy(rememberLogin = !it.rememberLogin)
                }
            }

        }
    }

    private fun handleLogin(loginRequest: LoginRequest) {
        viewModelScope.launch {
            // The previous error is cleared and loading is set before the suspending call, so a
            // stale message doesn't show while the new attempt runs.
            _uiState.update { it.copy(loginError = null, isLoading = true) }
            when (val result = loginUseCase.invoke(loginRequest)) {
                is LoginResult.Success -> {
                    // On success the fields are wiped and the button is disabled before
                    // navigating, so returning to this screen shows an empty form.
                    _uiState.update { it.copy(loginError = null, email = "", password = "", isLoading = false, loginPossible = false) }
                    navigator.navigateToWorkTimeOverview()
                }

                is LoginResult.Error -> {
                    // Both fields are cleared on failure too, so the user must retype credentials
                    // and the login button stays disabled until both are filled again.
                    _uiState.update { it.copy(loginError = result.message, email = "", password = "", isLoading = false, loginPossible = false) }
                }
            }
        }
    }
}
