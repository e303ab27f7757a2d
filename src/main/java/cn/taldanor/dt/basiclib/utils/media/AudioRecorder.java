/*
 * Records mono microphone audio into the voice export folder and reads back how long a recorded
 * file lasts. The private constructor fixes encoder, container, bit rate and sample rate once from
 * the static extension. startRecording builds a fresh MediaRecorder through prepareRecorder and
 * sets the recording flag on success. stopRecording clears the flag and releases the recorder,
 * allowing the next start. getVoiceDuration is static and reads any path with a temporary
 * MediaPlayer.
 */
package cn.taldanor.dt.basiclib.utils.media;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.daldaro.commlibrary.d.FileUtils;

import java.io.File;

public class AudioRecorder {
    private static String TAG = AudioRecorder.class.getSimpleName();

    private boolean recording = false;

    private static AudioRecorder instance;

    private MediaRecorder recorder;

    private static int[] sampleRates = {8000, 11025, 16000, 22050, 44100};
    private static int[] bitRates = {12200, 12800, 24000, 32000, 96000, 128000};

    private int audioEncoder;
    private int outputFormat;
    private int bitRate;
    private int sampleRate;

    private static String extension = ".m4a";

    private AudioRecorder() {
        // With the initial ".m4a" value this picks AAC in an ADTS stream at 12800 bps and 8000 Hz.
        // An unknown extension falls back to narrow-band AMR at 12200 bps and is rewritten to
        // ".amr".
        switch (extension) {
            case ".m4a":
                audioEncoder = MediaRecorder.AudioEncoder.AAC;
                outputFormat = MediaRecorder.OutputFormat.AAC_ADTS;
                bitRate = bitRates[1];
                sampleRate = sampleRates[0];
                break;
            case ".amr":
                audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
                outputFormat = MediaRecorder.OutputFormat.DEFAULT;
                bitRate = bitRates[0];
                sampleRate = sampleRates[0];
                break;
            default:
                extension = ".amr";
                audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
                outputFormat = MediaRecorder.OutputFormat.DEFAULT;
                bitRate = bitRates[0];
                sampleRate = sampleRates[0];
                break;
        }
    }

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    private void prepareRecorder(String fileName) {
        // A new recorder is made for each recording, since releaseRecorder releases and drops the
        // previous one.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(outputFormat);
        recorder.setAudioEncoder(audioEncoder);
        recorder.setAudioChannels(1);
        recorder.setAudioEncodingBitRate(bitRate);
        recorder.setAudioSamplingRate(sampleRate);
        // Recording ends itself after 60,000 ms, and MediaRecorder reports that through the
        // OnInfoListener given to startRecording.
        recorder.setMaxDuration(1000 * 60);
        File tmpFile = new File(getVoiceDir(), fileName);
        // A file of the same name is deleted first so each recording starts from a fresh file.
        if (tmpFile.exists()) {
            FileUtils.deleteFile(tmpFile);
        }
        recorder.setOutputFile(tmpFile.getAbsolutePath());
    }

    /**
     * 返回语音录制保存的文件夹路径
     */
    public static String getVoiceDir() {
        // Empty string when external storage is not mounted or the exportVoices folder cannot be
        // made.
        return StorageState.isExternalStorageMounted() ? StorageDirs.getExportVoicesDir() : "";
    }

    /**
     * 开始录音
     *
     * @param fileName
     * @return 1 正在录音，2 开始录音，3 录音失败，4 外部存储不可用
     */
    public int startRecording(String fileName, MediaRecorder.OnInfoListener onInfoListener) {
        if (StorageState.isExternalStorageMounted()) {
            // recording turns true only after start succeeds, so a failed prepare or start returns
            // 3 with the flag still false.
            if (!recording) {
                prepareRecorder(fileName);
                try {
                    recorder.setOnInfoListener(onInfoListener);
                    recorder.prepare();
                    recorder.start();
                    recording = true;
                    return 2;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 3;
                }
            }
            return 1;
        } else {
            return 4;
        }
    }

    public void stopRecording() {
        releaseRecorder();
    }

    private void releaseRecorder() {
        try {
            if (recorder != null) {
                System.out.println("stopRecord");
                // Cleared before stop, so a later startRecording is allowed even if stop throws.
                recording = false;
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                // The finally block releases and drops the recorder even when stop throws, which
                // MediaRecorder can do right after starting. The outer catch then logs the
                // exception.
                try {
                    recorder.stop();
                } finally {
                    recorder.release();
                    recorder = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, " close 》》》 Exception");
        }
    }

    /**
     * 获取录音时长，如果录音失败返回 -1
     *
     * @param fileName
     */
    public static int getVoiceDuration(String fileName) {
        Log.i(TAG, "getVoiceDuration path=" + fileName);
        MediaPlayer mp = new MediaPlayer();
        int duration = -1;
        try {
            mp.reset();
            mp.setDataSource(fileName);
            mp.prepare();
            duration = mp.getDuration();
            Log.w(TAG, " player.getDuration(): " + duration);
            // Milliseconds round up to whole seconds: 3,200 ms gives 4, and 60,400 ms gives 61,
            // which is clamped to 60 to match the recording limit.
            duration = (int) Math.ceil(duration / 1000.0);
            if (duration == 61) {
                duration = 60;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // Runs on both paths, so the temporary player is always released and a failed read returns
        // -1.
        mp.reset();
        mp.release();
        return duration;
    }
}
