package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.module.access.AccessValidator
import com.valsavo.firealarmsystem.module.input.soue.SoueInputInteractor
import com.valsavo.firealarmsystem.module.ri.RiInteractor
import com.valsavo.firealarmsystem.module.rf.RfGroupListInteractor
import com.valsavo.firealarmsystem.module.rf.RfGroupSettingsInteractor
import com.valsavo.firealarmsystem.module.rf.RfListInteractor
import com.valsavo.firealarmsystem.module.rf.discovery.RfDiscoveryInteractor
import com.valsavo.firealarmsystem.module.rf.power.RfPowerInteractor
import com.valsavo.firealarmsystem.module.rf.state.RfStateInteractor
import com.valsavo.firealarmsystem.ui.user_editor.UserEditorViewModel
import com.valsavo.firealarmsystem.ui.users.UsersViewModel
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module definitions, grouped per feature; each val must be passed to startKoin or its
 * bindings cannot be resolved.
 */
object Di {

    val rf = module {
        // single means one shared instance per Koin container, so every consumer sees the same
        // interactor state.
        single {
            RfListInteractor()
        }

        single {
            // get() resolves the constructor argument by type at creation time; a missing binding
            // fails only when this single is first requested.
            RfDiscoveryInteractor(get())
        }

        single {
            RfGroupSettingsInteractor(get())
        }

        single {
            RfGroupListInteractor(get())
        }

        single {
            RfStateInteractor(get())
        }

        single {
            RfPowerInteractor(get())
        }
    }

    val ri = module {
        single {
            RiInteractor(get())
        }
    }

    val soue = module {
        single {
            SoueInputInteractor(get())
        }
    }

    val userEditor = module {
        // viewModel gives a new instance per owner, kept across configuration changes, unlike the
        // singles above.
        viewModel {
            UserEditorViewModel()
        }
    }

    val users = module {
        single { AccessValidator(get()) }
        viewModel {
            UsersViewModel(get())
        }
    }
}
