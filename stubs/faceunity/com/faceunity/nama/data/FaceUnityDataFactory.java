// Stand-in for com.faceunity.nama.data.FaceUnityDataFactory of the FaceUnity beauty SDK (the beauty
// parameters shown by FaceUnityView). With no licence accepted there is no renderer to bind to.
package com.faceunity.nama.data;

public class FaceUnityDataFactory {
    public FaceUnityDataFactory(int index) {
    }

    public void bindCurrentRenderer() {
    }
}
