package a3

/** Stand-in for the shrunk Gson @SerializedName: the JSON name of a field. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class b_2(val value: String)
