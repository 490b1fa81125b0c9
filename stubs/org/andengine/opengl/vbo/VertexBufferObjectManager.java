package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's VertexBufferObjectManager. Without OpenGL there are no vertex buffers:
 * entities draw with android.graphics.
 */
public class VertexBufferObjectManager {
}
