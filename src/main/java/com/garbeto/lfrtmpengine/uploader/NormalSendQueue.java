/*
 * Bounded, synchronized FIFO of Frame objects shared between a producer that calls putFrame and a
 * consumer that polls takeFrame. When the cap is reached, new frames are dropped on arrival and
 * older ones are kept. Callers can measure how much media is buffered by timestamp span, either
 * overall or per audio and video. They can also trim the head back to an old key frame with
 * deleteAllExpiredFrame. Every method except the constructors locks the instance, so measuring and
 * trimming never interleave with a put or a take.
 */
package com.garbeto.lfrtmpengine.uploader;

import com.garbeto.lfrtmpengine.data.Frame;

import java.util.ArrayList;

public class NormalSendQueue {
    /**
     * Both limits are static, so they apply to every instance at once.
     */
    private static int  NORMAL_FRAME_BUFFER_SIZE      = 3000;
    private static int  LIST_EXPIRED_TIME_MS          = 15000;

    private ArrayList<Frame> mFrameBuffer = new ArrayList<Frame>();

    public NormalSendQueue(){

    }
    /**
     * Writing the static limits changes them for every queue in the process, including queues that
     * already exist.
     */
    public NormalSendQueue(int max_size, int max_expired_time_ms){
        NORMAL_FRAME_BUFFER_SIZE = max_size;
        LIST_EXPIRED_TIME_MS = max_expired_time_ms;
    }

    public synchronized void start(){

    }

    public synchronized void stop() {
        mFrameBuffer.clear();
    }

    public synchronized int getBufferListCount(){
        return mFrameBuffer.size();
    }

    public synchronized void putFrame(Frame data) {
        try {
            // When the list already holds NORMAL_FRAME_BUFFER_SIZE frames the new frame is
            // silently discarded, e.g. the 3001st frame with the default cap.
            if (mFrameBuffer != null && mFrameBuffer.size() < NORMAL_FRAME_BUFFER_SIZE) {
                mFrameBuffer.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized Frame takeFrame() {
        Frame frame = null;
        try{
            if(mFrameBuffer != null) {
                // On an empty list get(0) throws IndexOutOfBoundsException, which is caught, so
                // the method returns null; consumers must treat null as nothing available yet.
                frame = (Frame) mFrameBuffer.get(0);
                mFrameBuffer.remove(0);
            }
        } catch (Exception e){

        }
         return frame;
    }

    public synchronized void deleteAllFrame(){
        try{
            if(mFrameBuffer != null){
                mFrameBuffer.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public synchronized void deleteAllExpiredFrame(){
        try{
            if(mFrameBuffer != null && mFrameBuffer.size() > 0){
                int pos = 0;
                // Frames are taken to be appended in timestamp order, so the tail holds the newest
                // time against which every frame's age is measured.
                long timestamp_most_recent = mFrameBuffer.get(mFrameBuffer.size() - 1).time;
                // Scans from the newest frame backward and stops at the first key frame more than
                // LIST_EXPIRED_TIME_MS older than the tail, which is the newest such key frame.
                for(int i = mFrameBuffer.size() - 1; i >= 0; i--){
                    Frame item = mFrameBuffer.get(i);
                    //keyframe
                    if((timestamp_most_recent - item.time) > LIST_EXPIRED_TIME_MS && (item.frameType == Frame.FRAME_TYPE_KEY_FRAME)){
                        pos = i;
                        break;
                    }
                }
                //remove frames from the head, in front of the expired key frame
                for (int i = pos; i > 0; i--){
                    mFrameBuffer.remove(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public synchronized long intervalMs(){
        long interval = 0;
        try{
            if(mFrameBuffer != null && mFrameBuffer.size() > 0){
                // Span between the oldest and newest timestamps regardless of frame type; 0 for an
                // empty list or a single frame.
                interval = mFrameBuffer.get(mFrameBuffer.size() - 1).time - mFrameBuffer.get(0).time;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return interval;
    }

    public synchronized long audioIntervalMs(){
        long interval = 0;
        try{
            if(mFrameBuffer != null){
                // Both values stay 0 when no audio frame exists, so the result is 0; a single
                // audio frame also gives 0.
                long firstAudio = 0;
                long lastAudio = 0;

                for(int i = 0; i < mFrameBuffer.size(); i++){
                    if(mFrameBuffer.get(i).frameType == Frame.FRAME_TYPE_AUDIO){
                        firstAudio = mFrameBuffer.get(i).time;
                        break;
                    }
                }
                for(int i = mFrameBuffer.size() - 1 ; i >= 0; i--) {
                    if(mFrameBuffer.get(i).frameType == Frame.FRAME_TYPE_AUDIO){
                        lastAudio = mFrameBuffer.get(i).time;
                        break;
                    }
                }
                interval = lastAudio - firstAudio;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return interval;
    }

    public synchronized long videoIntervalMs(){
        long interval = 0;
        try{
            if(mFrameBuffer != null){
                long firstVideo = 0;
                long lastVideo = 0;
                for(int i = 0; i < mFrameBuffer.size(); i++){
                    // Key frames and inter frames both count as video; configuration and info
                    // frames are ignored.
                    if(mFrameBuffer.get(i).frameType == Frame.FRAME_TYPE_KEY_FRAME || mFrameBuffer.get(i).frameType == Frame.FRAME_TYPE_INTER_FRAME){
                        firstVideo = mFrameBuffer.get(i).time;
                        break;
                    }
                }
                for(int i = mFrameBuffer.size() - 1 ; i >= 0; i--) {
                    if(mFrameBuffer.get(i).frameType == Frame.FRAME_TYPE_KEY_FRAME || mFrameBuffer.get(i).frameType == Frame.FRAME_TYPE_INTER_FRAME){
                        lastVideo = mFrameBuffer.get(i).time;
                        break;
                    }
                }
                interval = lastVideo - firstVideo;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return interval;
    }


}
