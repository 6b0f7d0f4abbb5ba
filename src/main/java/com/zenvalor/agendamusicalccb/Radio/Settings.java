/*
 * Keeps the radio stream address and the contact details as private instance fields, each reached
 * through its getter. Every new Settings() carries the same values. RadioMediaPlayerService builds
 * one and reads the stream address from it.
 */
package com.zenvalor.agendamusicalccb.Radio;

/**
 * Fixed radio settings. Fields are only read through getters and have no setters.
 */
public class Settings {

    // RADIO STREAM SETTINGS
    private String radioStreamURL = "http://203.0.113.10:8317/&rtmp=rtmp://stream.radio.example/Stream&autostart=true";

    // The URL opened from the rating dialog
    private String radioWebcamURL = "https://play.google.com/store/apps/details?id=com.zenvalor.agendamusicalccb";

    // The AD banner URL
    private String adBannerURL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/logo.png?alt=media&token=YOUR_TOKEN";

    // The Email address used for the contact email
    private String emailAddress = "contato@radio.example";
    // Number to be dialed; getPhoneNumber() adds the "tel:" prefix
    private String phoneNumber = "02100000000000";

    // The URL to your website
    private String websiteURL = "http://www.radio.example/";

    // The number to send an SMS to
    private int smsNumber = 900000000;

    /**
     * Passed unchanged to MediaPlayer.setDataSource, so it must be a single address that the
     * player can open.
     */
    public String getRadioStreamURL() {
        return radioStreamURL;
    }

    public String getRadioWebcamURL() {
        return radioWebcamURL;
    }

    public String getAdBannerURL() {
        return adBannerURL;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Returns a URI string such as "tel:02100000000000", ready for Uri.parse in a dial or call
     * intent.
     */
    public String getPhoneNumber() {
        // The prefix is added on every call, so the stored field must hold the digits without it.
        return "tel:" + phoneNumber;
    }

    public String getWebsiteURL() {
        return websiteURL;
    }

    /**
     * Stored as an int, so leading zeros are lost and values above 2147483647 cannot be held.
     */
    public int getSmsNumber() {
        // Returned as an int, so a caller that needs a dialable string must format it itself.
        return smsNumber;
    }

}
