/*
 * Gives Gson the generic type List<DetailsImgEntity>, which subclassing TypeToken keeps at
 * runtime.
 */
package com.data.yjh.ui.dtktb.activity

import com.data.yjh.entity.DetailsImgEntity
import com.google.gson.reflect.TypeToken

class DetailsImgTypeToken : TypeToken<List<DetailsImgEntity>>() {
}
