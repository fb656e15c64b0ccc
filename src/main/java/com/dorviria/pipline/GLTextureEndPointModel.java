/*
 * Pairs a source input with a screen endpoint, switching off the endpoint's finish flag whenever
 * one is stored, and returns both through getters until release drops the references.
 */
package com.dorviria.pipline;

import android.support.annotation.NonNull;

import com.dorviria.pipline.MomoInterface.input.ISourceInput;

import project.android.imageprocessing.ext.GLScreenEndpoint;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class GLTextureEndPointModel {
    private ISourceInput mSourceInput;
    private GLScreenEndpoint mScreemEndPoint;
    public GLTextureEndPointModel(ISourceInput sourceInput,GLScreenEndpoint endpoint){
        mSourceInput=sourceInput;
        mScreemEndPoint=endpoint;
        if(null!=mScreemEndPoint){
            mScreemEndPoint.setEnableFinish(false);
        }
    }
    public void setScreemEndPoint(@NonNull GLScreenEndpoint e){
        mScreemEndPoint=e;
        if(null!=mScreemEndPoint){
            mScreemEndPoint.setEnableFinish(false);
        }
    }
    public ISourceInput getSourceInput(){
        return mSourceInput;
    }
    public GLTextureOutputRenderer getOutputRenderer(){
        // Delegates to the stored source input, so it throws NullPointerException after release or
        // when the model was built with a null source.
        return mSourceInput.getInput();
    }
    public GLScreenEndpoint getScreemEndPoint(){
        return mScreemEndPoint;
    }


    /**
     * Only drops the references; neither object is stopped or told anything.
     */
    public void release(){
        mScreemEndPoint=null;
        mSourceInput=null;
    }
}
