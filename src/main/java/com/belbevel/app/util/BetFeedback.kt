/*
 * Gives a success cue after a bet, made of a short double vibration and a coin sound, but only
 * when the stored feedback preference is on. The coin sound is built once as a WAV file in the
 * cache directory and loaded into one shared SoundPool the first time it is needed. Until the pool
 * reports that the load succeeded, a two-beep ToneGenerator sequence plays instead. Errors from
 * vibration or sound are caught and ignored, so they do not reach the caller.
 */
package com.belbevel.app.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.media.ToneGenerator
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.belbevel.app.BelbevelApp
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

object BetFeedback {
    /**
     * These three fields are volatile so that a later call sees values written by ensureSound or
     * by the load listener, without taking the lock.
     */
    @Volatile
    private var soundPool: SoundPool? = null
    @Volatile
    private var coinId = 0
    @Volatile
    private var loaded = false

    fun playSuccess(context: Context) {
        if (!BelbevelApp.instance.prefs.betFeedbackEnabled) return
        vibrate(context)
        playCoin(context)
    }

    private fun vibrate(context: Context) {
        try {
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vm.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The pattern is 0 ms delay, 35 ms on, 40 ms off and 55 ms on, and -1 means it
                // does not repeat.
                vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 35, 40, 55), -1))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(longArrayOf(0, 35, 40, 55), -1)
            }
        } catch (_: Exception) { }
    }

    /** Short coin-clink sound (SoundPool), falling back to tone beeps if the sound isn't ready. */
    private fun playCoin(context: Context) {
        try {
            ensureSound(context)
            val pool = soundPool
            // Loading is asynchronous, so the call that first creates the pool may still find
            // loaded false and play the fallback tones.
            if (pool != null && coinId != 0 && loaded) {
                // Two overlapping plays give the clink: one near full volume at rate 1.05, and a
                // quieter, higher-pitched one at rate 1.35, each with priority 1 and no looping.
                pool.play(coinId, 0.9f, 0.9f, 1, 0, 1.05f)
                pool.play(coinId, 0.55f, 0.55f, 1, 0, 1.35f)
            } else {
                fallbackTone()
            }
        } catch (_: Exception) {
            fallbackTone()
        }
    }

    private fun fallbackTone() {
        try {
            // The volume is 90 on the generator's 0 to 100 scale, on the music stream.
            val tg = ToneGenerator(AudioManager.STREAM_MUSIC, 90)
            tg.startTone(ToneGenerator.TONE_PROP_ACK, 90)
            // The second tone starts 100 ms later, just after the 90 ms first tone. The generator
            // is released only after it has played its 70 ms.
            val main = Handler(Looper.getMainLooper())
            main.postDelayed({
                try {
                    tg.startTone(ToneGenerator.TONE_PROP_BEEP2, 70)
                    main.postDelayed({ tg.release() }, 100)
                } catch (_: Exception) { }
            }, 100)
        } catch (_: Exception) { }
    }

    private fun ensureSound(context: Context) {
        // The check outside the lock is a fast path, and the check inside it ensures racing
        // threads build only one pool.
        if (soundPool != null) return
        synchronized(this) {
            if (soundPool != null) return
            val attrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            val pool = SoundPool.Builder()
                .setMaxStreams(3)
                .setAudioAttributes(attrs)
                .build()
            // The listener is set before load is called, so the completion cannot arrive
            // unobserved; status 0 means success.
            pool.setOnLoadCompleteListener { _, _, status ->
                loaded = status == 0
            }
            val wav = ensureCoinWav(context)
            coinId = pool.load(wav.absolutePath, 1)
            soundPool = pool
        }
    }

    private fun ensureCoinWav(context: Context): File {
        val f = File(context.cacheDir, "coin_bet.wav")
        // A cached file is reused if it is larger than 100 bytes; anything smaller, such as a bare
        // 44-byte header, is rebuilt.
        if (f.exists() && f.length() > 100) return f
        val sampleRate = 22050
        val durationSec = 0.22
        // 22050 × 0.22 gives 4851 samples of mono audio.
        val n = (sampleRate * durationSec).toInt()
        val samples = ShortArray(n)
        val twoPi = 2.0 * Math.PI
        for (i in 0 until n) {
            val t = i.toDouble() / sampleRate
            // The envelope falls linearly from 1 to 0, and the upper partials use it squared and
            // cubed, so they fade faster.
            val env = (1.0 - t / durationSec).coerceIn(0.0, 1.0)
            val s = (kotlin.math.sin(twoPi * 1800.0 * t) * 0.55 * env +
                kotlin.math.sin(twoPi * 2700.0 * t) * 0.35 * env * env +
                kotlin.math.sin(twoPi * 4200.0 * t) * 0.15 * env * env * env)
            // The partial amplitudes add up to at most 1.05, and × 0.65 gives about 0.68 of full
            // scale, so the clamp is only a guard.
            samples[i] = (s * Short.MAX_VALUE * 0.65).toInt().coerceIn(-32768, 32767).toShort()
        }
        // Each sample takes 2 bytes, so 4851 samples make 9702 data bytes.
        val dataSize = n * 2
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray())
        // The RIFF size is the file length minus 8: the 36 header bytes after this field plus the
        // data.
        header.putInt(36 + dataSize)
        header.put("WAVE".toByteArray())
        header.put("fmt ".toByteArray())
        header.putInt(16)
        // The format fields are PCM (1), one channel, a byte rate of sampleRate × 2 = 44100, a
        // block align of 2 and 16 bits per sample.
        header.putShort(1)
        header.putShort(1)
        header.putInt(sampleRate)
        header.putInt(sampleRate * 2)
        header.putShort(2)
        header.putShort(16)
        header.put("data".toByteArray())
        header.putInt(dataSize)
        FileOutputStream(f).use { out ->
            out.write(header.array())
            val buf = ByteBuffer.allocate(dataSize).order(ByteOrder.LITTLE_ENDIAN)
            for (s in samples) buf.putShort(s)
            out.write(buf.array())
        }
        return f
    }
}
