/*
 * start launches one background thread running play() unless a tone is already playing, and stop
 * only clears the flag, so the loop ends after its current buffer and then stops and releases the
 * track. frequency and playing are volatile so that the UI thread and the writer thread see each
 * other's updates.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays a continuous sine tone through AudioTrack while started; frequency changes are heard from
 * the next buffer on.
 */
public class TonePlayer {

    public static final int SAMPLE_RATE = 44100;

    public volatile double frequency = 700;
    public volatile boolean playing = false;

    public void setFrequency(double frequency) {
        this.frequency = frequency;
    }

    public synchronized void start() {
        if (playing) {
            return;
        }
        playing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                play();
            }
        }).start();
    }

    public synchronized void stop() {
        playing = false;
    }

    public final void play() {
        // The buffer is at least 2048 bytes even when the platform minimum is smaller.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // Two bytes per 16-bit mono sample, so half as many shorts as buffer bytes.
        short[] samples = new short[bufferSize / 2];
        double phase = 0;
        track.play();
        while (playing) {
            // Recomputed per buffer, so a new frequency is heard from the next buffer; at 700 Hz
            // and 44100 Hz the step is about 0.0997 radians per sample.
            double step = 2 * Math.PI * frequency / SAMPLE_RATE;
            for (int i = 0; i < samples.length; i++) {
                samples[i] = (short) (Math.sin(phase) * Short.MAX_VALUE);
                // The phase carries over between buffers and is wrapped into [0, 2π), so the wave
                // continues where it stopped and the double keeps its precision.
                phase = (phase + step) % (2 * Math.PI);
            }
            track.write(samples, 0, samples.length);
        }
        // Reached only after stop() has cleared playing.
        track.stop();
        track.release();
    }
}
