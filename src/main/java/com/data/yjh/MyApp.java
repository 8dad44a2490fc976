package com.data.yjh;

import com.zaltatia.libs.CustomAppication;

/**
 * The application: everything it does at start-up stands in {@link CustomAppication}.
 */
public class MyApp extends CustomAppication {
}
