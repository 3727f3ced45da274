/*
 * Keeps a DryInteractor for the current device id, starts loading it when a view binds, and passes
 * per-contact change notices on to the view. Choices made in the row dialogs are written back
 * through the interactor. The change notice that follows a write redraws the affected row.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.dry

import androidx.appcompat.app.AlertDialog
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.module.dry.DryContact
import com.valsavo.firealarmsystem.module.dry.DryInteractor
import com.valsavo.firealarmsystem.ui.BasePresenter
import kotlinx.coroutines.launch

@Suppress("PRIVATE_IN_FINAL")
class DryPresenter: BasePresenter<IDryVIew>() {

    private val interactor = DryInteractor()

    override fun bind(view: IDryVIew) {
        super.bind(view)
        // The id must be set before load is launched below.
        interactor.id = AfcEventBus.afcId
        // On each change, the tab reports loaded once the interactor reports isLoad, then only the
        // changed row is redrawn.
        interactor.changeListener = { i ->
            if(interactor.isLoad){ AfcEventBus.loadDryContacts() }
            view?.updateDryContact(i)
        }
        viewScope.launch { interactor.load() }
    }

    override fun unbind() {
        super.unbind()
        interactor.changeListener = null
    }

    fun getContact(i: Int): DryContact = interactor.get(i)

     fun onFunctionClick(i: Int) {
        val ctx = context ?: return
        // The function is a bitmask in which bit n stands for DryInteractor.functions[n]. It is
        // declared with var so that several ticks in one dialog build on each other.
        var function = getContact(i).function
        view?.showFunctionDialog(
            DryInteractor.functions.map { ctx.getString(it) as CharSequence }.toTypedArray(),
            DryInteractor.functions.indices.map { function and (1 shl it) != 0 }.toBooleanArray()
        ) { _, which, on ->
            function = function and (1 shl which).inv() or (if (on) 1 shl which else 0)
            // The line above clears bit `which` and then sets it again if the item is ticked. For
            // example, mask 5 with item 2 unticked becomes 1, and ticking item 1 then gives 3.
            // Every tick sends the whole mask.
            presenterScope.launch { interactor.setFunction(i, function) }
        }
     }

    /**
     * Item index 0 means off and 1 means on, which is why the choice is sent as which == 1. Cancel
     * changes nothing.
     */
    fun onInversionClick(i: Int) {
        AlertDialog.Builder(
            context!!, R.style.DefaultDialog)
            .setTitle(R.string.inversion)
            .setItems(arrayOf(context!!.getString(R.string.off), context!!.getString(R.string.on))) { _, which ->
                presenterScope.launch { interactor.setInversion(i, which == 1) }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }


}
