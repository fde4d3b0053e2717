package app.service

typealias ServiceKey = com.google.android.gms.common.api.Api.ClientKey<*>
