/*
 * Audio capture helpers that turn a YKMFEAudioConfiguration into AudioRecord settings. Both
 * helpers apply the same rule: a 48000 Hz configuration is captured at 16000 Hz mono.
 * checkMicSupport probes the microphone by building a recorder, starting it and reading one
 * buffer.
 */
package com.youku.ykmediafilterengine.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;

public class YKMFEAudioUtils
{
    /**
     * Returns true only if the buffer size is positive, the recorder can be constructed, and the
     * first read returns a non-negative count.
     */
    public static boolean checkMicSupport(YKMFEAudioConfiguration acfg, boolean useAEC) {
        boolean result = false;

        final int recordBufferSize = getRecordBufferSize(acfg);

        // AudioRecord.getMinBufferSize returns a negative error code for unsupported parameters,
        // so the probe ends there with false.
        if (recordBufferSize > 0) {
            final byte[] buffer = new byte[recordBufferSize];
            AudioRecord audioRecord = null;
            try {
                audioRecord = getAudioRecord(acfg,  useAEC);
            } catch (Exception e) {
                e.printStackTrace();
                // Returns false when construction fails; no recorder exists yet that would need
                // releasing.
                return result;
            }

            try {
                audioRecord.startRecording();

                final int readLen = audioRecord.read(buffer, 0, recordBufferSize);

                result = readLen >= 0;

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even when startRecording or read throws, so the probe always releases the
            // recorder it created.
            try {
                audioRecord.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static int getRecordBufferSize(final YKMFEAudioConfiguration acfg)
    {
        int sampleRate = acfg.frequency;
        int channelCount = acfg.channelCount;

        // 48 kHz is captured as 16 kHz mono
        if(acfg.frequency == 48000) {
            sampleRate = 16000;
            channelCount = 1;
        }

        final int audioFormat = acfg.encoding;
        // Any channel count other than 2, including 0 or 6, maps to mono.
        final int channelConfig = ((channelCount == 2) ?
                AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO);

        return AudioRecord.getMinBufferSize(sampleRate,
                channelConfig, audioFormat);
    }

    public static AudioRecord getAudioRecord(final YKMFEAudioConfiguration acfg, boolean useAEC)
    {
        int sampleRate = acfg.frequency;
        int channelCount = acfg.channelCount;

        // 48 kHz is captured as 16 kHz mono
        if(acfg.frequency == 48000) {
            sampleRate = 16000;
            channelCount = 1;
        }

        final int audioFormat = acfg.encoding;
        final int channelConfig = ((channelCount == 2) ?
                AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO);
        // With AEC the recorder uses the voice-communication source instead of the plain
        // microphone.
        final int audioSource = (useAEC ? MediaRecorder.AudioSource.VOICE_COMMUNICATION
                : MediaRecorder.AudioSource.MIC);

        // The buffer size is recomputed with the same 48 kHz override, so it matches the rate and
        // channels passed here. If that size is negative, the constructor throws, which
        // checkMicSupport catches.
        AudioRecord audioRecord = new AudioRecord(audioSource,
                sampleRate, channelConfig, audioFormat, getRecordBufferSize(acfg));

        return audioRecord;
    }
}
