package app.di

import app.binding.RequestHelper

import ir.solraVio.vipCrm.db.AppDatabase

/**
 Holds the shared [AppDatabase] instance (Room). */
class DatabaseHolder(val appDatabase: AppDatabase) : RequestHelper()
