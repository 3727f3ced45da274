package com.valsavo.firealarmsystem.ui.ppk.settings.dry

import androidx.appcompat.app.AlertDialog
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.module.dry.DryContact
import com.valsavo.firealarmsystem.module.dry.DryInteractor
import com.valsavo.firealarmsystem.ui.BasePresenter

@Suppress("PRIVATE_IN_FINAL")
class DryPresenter: BasePresenter<IDryVIew>() {

    private val interactor = DryInteractor()

    override fun bind(view: IDryVIew) {
        super.bind(view)
        // The interactor id is set on every bind, so it follows the current value of
        // AfcEventBus.afcId.
        interactor.id = AfcEventBus.afcId
        // On each change, contacts are reloaded while the interactor reports isLoad, then only the
        // changed row is redrawn.
        interactor.changeListener = { i ->
            if(interactor.isLoad){ AfcEventBus.loadDryContacts() }
            getView { updateDryContact(i) }
        }
    }

    override fun unbind() {
        super.unbind()
        // Cleared after the base unbind so callbacks no longer target a detached view.
        interactor.changeListener = null
    }

    fun getContact(i: Int): DryContact = interactor.get(i)

     fun onFunctionClick(i: Int) {
        context ?: return
        val function = getContact(i).function
     }

    fun onInversionClick(i: Int) {
        // Choosing an item only closes the dialog
        AlertDialog.Builder(
            context!!, R.style.DefaultDialog)
            .setTitle(R.string.inversion)
            .setItems(arrayOf(context!!.getString(R.string.off), context!!.getString(R.string.on))) { _, _ -> }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }


}
