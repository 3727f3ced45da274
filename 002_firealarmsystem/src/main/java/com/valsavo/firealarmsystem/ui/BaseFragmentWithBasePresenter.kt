/*
 * Typed presenter holder for fragments. attachPresenter, called from BaseFragment.onCreate, reuses
 * a stored presenter of the matching class or else creates a new one.
 */
package com.valsavo.firealarmsystem.ui

abstract class BaseFragmentWithBasePresenter<T: BasePresenter<out IView>> : BaseFragment(){

    /**
     * Assigned in attachPresenter during onCreate; reading it earlier throws.
     */
    lateinit var presenter: T
        protected set

    protected abstract fun presenterClass(): Class<T>

    override fun getPresenter(): IPresenter<out IView> {
        return presenter
    }

    // берём сохранённый презентер, если он подходящего класса, иначе создаём новый
    @Suppress("UNCHECKED_CAST")
    override fun attachPresenter() {
        val restored = restorePresenter()
        // isInstance is false for null, so a missing entry also leads to a new instance.
        val p = if (presenterClass().isInstance(restored)) {
            restored as T
        } else {
            // This needs an accessible no-argument constructor, or it throws.
            presenterClass().newInstance()
        }
        this.presenter = p
    }

}
