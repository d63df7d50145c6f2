/*
 * Runs a place query scene for a client over a remote link. REMOTE_CALL dispatches by method name
 * through reflection. handleInRemoteProcess builds and queues the scene and registers this object
 * for that scene type's end. onSceneEnd unregisters and then passes only this object's own scene
 * on to the client callback, and only one scene is tracked at a time.
 */
package com.norsatec.mm.plugin.location.stub;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.plugin.location.model.NetSceneGetPoiList;
import com.norsatec.mm.remoteservice.RemoteCallback;

import java.lang.reflect.Method;

/**
 * Runs the POI scene for a client: REMOTE_CALL names the method to run on the service side, which here
 * is this process. The scene's end goes to the client's callback while its link is connected.
 */
public class NetSceneGetPoiListProxy implements SceneEndListener {
    private final RemoteCallback remoteCallback;
    private final SceneEndListener callback;
    /**
     * The scene last started; a second call replaces it, after which the earlier scene's end no
     * longer matches.
     */
    private NetSceneGetPoiList scene;

    public NetSceneGetPoiListProxy(RemoteCallback remoteCallback, SceneEndListener callback) {
        this.remoteCallback = remoteCallback;
        this.callback = callback;
    }

    /**
     * Picks the first public method with that name, inherited ones included, without telling
     * overloads apart. The arguments must fit that method, and any exception it throws arrives
     * wrapped in InvocationTargetException.
     */
    public Object REMOTE_CALL(String methodName, Object... args) throws Exception {
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(methodName)) {
                return method.invoke(this, args);
            }
        }
        throw new NoSuchMethodException(methodName);
    }

    public void handleInRemoteProcess(int opCode, double latitude, double longitude, int poiType, byte[] continueBuffer, String keyword) {
        scene = new NetSceneGetPoiList(opCode, latitude, longitude, poiType, continueBuffer, keyword);
        // The listener is registered before doScene, so the end is caught even when the queue
        // finishes the scene quickly.
        AccountManager.getSceneQueue().addSceneEndListener(NetSceneGetPoiList.TYPE, this);
        AccountManager.getSceneQueue().doScene(scene);
    }

    @Override
    public void onSceneEnd(int errType, int errCode, String errMsg, MMScene endedScene) {
        // Identity check: the listener hears every scene of this type on the queue, other callers'
        // included, and ignores all but its own.
        if (endedScene == scene) {
            // The listener is removed as soon as its own scene ends, even when the client is gone,
            // so the queue keeps no reference to this proxy.
            AccountManager.getSceneQueue().removeSceneEndListener(NetSceneGetPoiList.TYPE, this);
            // If the link is no longer connected, the result is dropped instead of being sent.
            if (remoteCallback.isConnected()) {
                callback.onSceneEnd(errType, errCode, errMsg, endedScene);
            }
        }
    }
}
