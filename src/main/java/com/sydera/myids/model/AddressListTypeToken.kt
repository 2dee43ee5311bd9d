/*
 * Captures the generic type ArrayList<ServiceContactModel> at runtime so Gson can deserialize a
 * JSON array into that list.
 */
package com.sydera.myids.model

import com.google.gson.reflect.TypeToken
import contacts3.ServiceContactModel
import java.util.ArrayList

class AddressListTypeToken : TypeToken<ArrayList<ServiceContactModel>>()
