package br.com.velrerix.data.network.model.user

/** The basic-info fields of a basic user person PATCH, sent as they are. */
class BasicUserPersonBasicInfoRequest(val hashMap: HashMap<String, Any>)
