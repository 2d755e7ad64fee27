/*
 * Holds four app-wide refresh signals. Each is a hot SharedFlow of Unit with no replay, and
 * screens collect the read-only views. Because replay is zero, a signal sent while nothing is
 * collecting is lost.
 */
package com.belbevel.app.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** App-wide refresh signals (bids, markets, wallet, notices) after data changes. */
object AppEvents {
    /**
     * tryEmit never suspends. With a slow collector the one extra buffer slot holds a single
     * pending signal and later ones are dropped, so a burst of changes collapses into one refresh.
     */
    private val _bidsChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val bidsChanged: SharedFlow<Unit> = _bidsChanged.asSharedFlow()
    private val _marketsChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val marketsChanged: SharedFlow<Unit> = _marketsChanged.asSharedFlow()
    private val _walletChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val walletChanged: SharedFlow<Unit> = _walletChanged.asSharedFlow()
    private val _noticeChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val noticeChanged: SharedFlow<Unit> = _noticeChanged.asSharedFlow()

    /**
     * A placed bet affects both bids and markets, so both signals fire.
     */
    fun afterBetPlaced() {
        _bidsChanged.tryEmit(Unit)
        _marketsChanged.tryEmit(Unit)
    }

    fun notifyMarketsChanged() {
        _marketsChanged.tryEmit(Unit)
    }

    fun notifyNoticeChanged() {
        _noticeChanged.tryEmit(Unit)
    }

    fun notifyWalletChanged() {
        _walletChanged.tryEmit(Unit)
    }
}
