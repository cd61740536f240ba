package com.veltenia.utillibrary.camera;

/**
 * The camera that the plant disease recognition opens: it takes a photo or picks one from the
 * album, writes it to the "filePath" extra's file and opens the "jumpActivity" class, as
 * CameraActivity does.
 */
public class CameraInfoActivity extends CameraActivity {
}
