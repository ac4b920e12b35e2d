/*
 * Recording callback whose only method signals that recording has finished.
 */
package com.solrinix.aar.mediasoup2.recorder;

public interface VideoFileRendererListener {

    void onRecordFinished();

}
