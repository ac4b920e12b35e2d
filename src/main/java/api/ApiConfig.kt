package api

/** The key backups are encrypted with (BackupManager): setting [SECRET_KEY_SETTING], the same on every device of the account. */
object ApiConfig {
    const val SECRET_KEY_SETTING = "vidu.backup.key"

    fun secretKey(): String = System.getProperty(SECRET_KEY_SETTING, "vidu-backup-key0")
}
