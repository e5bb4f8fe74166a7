#version 300 es
// GLES 3.0 fragment shader: samples the video frame from an external OES texture.
#extension GL_OES_EGL_image_external_essl3 : require
precision mediump float;
in vec2 vTextureCoord;
uniform samplerExternalOES sTexture;
out vec4 fragColor;

void main() {
    fragColor = texture(sTexture, vTextureCoord);
}
