package com.melratix.shopping.net.listener;

import java.util.List;

/**
 * There is only one callback and no onFail, so every outcome, including a mix of uploaded and
 * failed files, arrives in onFinish.
 */
public interface UploadImageListener {
	/**
	 * 上传结束。注意：成功失败需要单独判断
	 *
	 * @param succesFileName 成功上传的文件
	 * @param failFileName 失败上传的文件
	 */
	void onFinish(List<String> succesFileName, List<String> failFileName);
}
