/*
 * Wires the login form to LoginViewModel when the screen is created. Button clicks send the
 * current text of both fields, and three view model flows feed back into the screen. All
 * collectors run in lifecycleScope, so they stop when the activity is destroyed. The screen closes
 * on the first of two signals: a login result or an active user showing up in AccessRepository.
 */
package com.valsavo.firealarmsystem.ui.login

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.module.access.AccessRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The login screen that MainActivity starts when no user is active: LoginViewModel checks the
 * login and password, each error shows on its field, and a successful login closes the screen.
 */
class LoginActivity : AppCompatActivity() {

    private val viewModel: LoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val login = findViewById<EditText>(R.id.login)
        val password = findViewById<EditText>(R.id.password)
        // Fills the login field once the last active name arrives from the view model, replacing
        // whatever the field holds at that moment.
        lifecycleScope.launch { login.setText(viewModel.getLastActiveUsername()) }
        findViewById<Button>(R.id.sign_in).setOnClickListener {
            viewModel.login(login.text.toString(), password.text.toString())
        }
        // Each emission replaces the field's error mark; a null value clears the mark.
        viewModel.loginError.onEach { login.error = it }.launchIn(lifecycleScope)
        viewModel.passwordError.onEach { password.error = it }.launchIn(lifecycleScope)
        // Any emission closes the screen; the result's value is not read.
        viewModel.loginResult.onEach { finish() }.launchIn(lifecycleScope)
        // The autologin at start may come after MainActivity has asked for this screen.
        AccessRepository.getActiveUser().filterNotNull().onEach { finish() }.launchIn(lifecycleScope)
    }
}
