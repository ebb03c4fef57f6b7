/*
 * JNI wrapper around a native resampler from the "speex" library, which is loaded when the class
 * is first used. The constructor allocates a native handle that converts inputRate to a fixed
 * 16000 output rate. resamplePcm passes each buffer through that handle, and finalize frees it.
 */
package com.valravio.media;

public class PcmUtil {
    static {
	System.loadLibrary("speex");
    }

    protected int inputRate;
    protected int outputRate;
    protected float scale;
    protected long handle;

    public PcmUtil(int inputRate, float scale) {
	this.inputRate = inputRate;
	this.outputRate = 16000;
	this.scale = scale;
	handle = allocate(inputRate, outputRate);
    }

    public final short[] resamplePcm(short[] samples) {
	return resample(handle, samples, inputRate, outputRate, scale);
    }

    @Override protected void finalize() throws Throwable {
	super.finalize();
	// The native state stays allocated until the garbage collector finalizes this object.
	deallocate(handle);
    }

    protected static native long allocate(int inputRate, int outputRate);

    protected static native void
    deallocate(long handle);

    protected static native short[]
    resample(long handle, short[] samples, int inputRate, int outputRate,
	     float scale);
}
