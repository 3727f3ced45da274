/*
 * Takes a username and a password and passes them to MpiAuthPresenter, which answers through
 * showIp and exit. The presenter is bound only between onResume and onPause. attachPresenter
 * reuses a presenter that BaseActivity restores; otherwise it builds a new one for the gateway id
 * carried in the intent.
 */
package com.valsavo.firealarmsystem.ui.mpi.auth

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.ui.BaseActivity
import com.valsavo.firealarmsystem.ui.IPresenter
import com.valsavo.firealarmsystem.ui.IView

/**
 * Asks for the credentials of the gateway "can_eth_id" that refused the link; MpiAuthPresenter
 * stores them on the stick, and the link uses them from then on.
 */
class MpiAuthActivity : BaseActivity(), MpiAuthView {

    private lateinit var presenter: MpiAuthPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mpi_auth)
        // The fields are read at click time, so their current text is what gets saved.
        findViewById<Button>(R.id.save).setOnClickListener {
            presenter.saveAuth(
                findViewById<EditText>(R.id.username).text.toString(),
                findViewById<EditText>(R.id.password).text.toString()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unbind()
    }

    override fun showIp(ip: String) {
        findViewById<TextView>(R.id.ip).text = ip
    }

    override fun exit() {
        finish()
    }

    override fun attachPresenter() {
        // The id is -1 when the intent has no can_eth_id extra.
        presenter = restorePresenter() as? MpiAuthPresenter
            ?: MpiAuthPresenter(intent.getIntExtra("can_eth_id", -1))
    }

    override fun getPresenter(): IPresenter<out IView> = presenter
}
