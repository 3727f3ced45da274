package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.data.entities.State
import com.valsavo.firealarmsystem.ui.IView

/**
 * View contract for one sensor's settings screen. Every call only pushes a value or a flag into
 * the view and returns nothing, so nothing here reports back to the caller.
 */
interface ISensorView : IView {
    // Состояние напряжения на основной батарее
    fun showMainBatteryError(isError: Boolean)

    // Вывод значения напряжения на основной батарее
    fun showMainBattery(voltage: Float)

    // Состояние напряжения на резервной батарее
    fun showReserveBatteryError(isError: Boolean)

    // Вывод значения напряжения на резервной батарее
    fun showReserveBattery(voltage: Float)

    // Вывод типа БУРИЗ
    fun showType(typeText: String)

    // Вывод серийного номера устройства
    fun showSerial(serialNumber: Int)

    // Вывод признака отведения
    fun showDiversion(diversion: Boolean)

    /**
     * Shows the slot number as a raw Int. Any formatting is left to the implementation.
     */
    fun showSlot(numSlot: Int)

    // Вывод актуального состояния БУРИЗ с указанием цвета текста
    fun setStateString(state: String)

    // Вывод актуального состояния БУРИЗ с указанием цвета текста
    fun setState(state: State)

    // Вывод времени последней активности от устройства
    fun showLastAction(lastAction: Int)

    // Вывод номера типа события
    fun showEvent(event: String)

    // Вывод группы
    fun showGroup(nameGroup: String)

    // Загрузка событий
    fun showLoading(loading: Boolean)

    // Вывод номера видеокамеры для задымления
    fun showSmokeCameraValue(smokeCameraValue: Int)

    // Событие нажатия Вкл на первом реле видеокамеры
    fun showCamF1On(numCam: Int)

    // Событие нажатия Выкл на первом реле видеокамеры
    fun showCamF1Off(numCam: Int)

    // Событие нажатия Вкл на Втором реле видеокамеры
    fun showCamF2On(numCam: Int)

    // Событие нажатия Выкл на Втором реле видеокамеры
    fun showCamF2Off(numCam: Int)

    // Вывод двух этапов загрузки
    fun setLoadGroupsVisible(setGroupsLoadVisible: Boolean)

    /**
     * Shows the device name as a ready String, without any lookup by number.
     */
    fun showName(name: String)

    // Разрешение вкладок с сохранением событий для извещателей
    fun enableEventSettings(setLoadEventsVisible: Boolean)

    // Разрешение вкладки с сохранением настроек 1 Порога для извещателей
    fun enableFire1Settings(fire1Visible: Boolean)

    // Разрешение вкладки с сохранением настроек 2 Порога для извещателей
    fun enableFire2Settings(fire2Visible: Boolean)

    // События доступные для настройки на всех ППК
    fun reactionMain(reaction: Boolean)

    /**
     * Like reactionMain, each reaction flag sets one event's reaction on or off. The reserve
     * battery event is configured separately from the main one.
     */
    fun reactionReserve(reaction: Boolean)

    /**
     * Reaction flag for the tamper event.
     */
    fun reactionTamper(reaction: Boolean)

    fun reactionTest(reaction: Boolean)

    fun reactionF1(reaction: Boolean)

    fun reactionF2(reaction: Boolean)

    // События доступные для настройки для извещателей RR
    fun reactionCamF1(reaction: Boolean)

    /**
     * The camera relay reactions F1 and F2 are separate flags from reactionF1 and reactionF2.
     */
    fun reactionCamF2(reaction: Boolean)

    /**
     * Reaction flag for the generic event.
     */
    fun reactionEvent(reaction: Boolean)
}
