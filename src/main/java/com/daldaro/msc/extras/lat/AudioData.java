package com.daldaro.msc.extras.lat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded dictation audio: the phone it belongs to, its file, and the qi-niu key once uploaded.
 */
public class AudioData implements Parcelable {

    private Long id;
    private String phone;
    private String audioPath;
    private String qiNiuKey;

    public static AudioData create(String phone, String audioPath, String qiNiuKey, Long id) {
        AudioData audioData = new AudioData();
        audioData.phone = phone;
        audioData.audioPath = audioPath;
        audioData.qiNiuKey = qiNiuKey;
        audioData.id = id;
        return audioData;
    }

    public Long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getQiNiuKey() {
        return qiNiuKey;
    }

    public void setQiNiuKey(String qiNiuKey) {
        this.qiNiuKey = qiNiuKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(phone);
        dest.writeString(audioPath);
        dest.writeString(qiNiuKey);
    }

    public static final Creator<AudioData> CREATOR = new Creator<AudioData>() {
        @Override
        public AudioData createFromParcel(Parcel in) {
            Long id = (Long) in.readValue(Long.class.getClassLoader());
            String phone = in.readString();
            String audioPath = in.readString();
            return create(phone, audioPath, in.readString(), id);
        }

        @Override
        public AudioData[] newArray(int size) {
            return new AudioData[size];
        }
    };
}
