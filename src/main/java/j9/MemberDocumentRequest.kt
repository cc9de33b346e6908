package j9

/** A document of the member to send: its kind (type), the member's resource URI and the file. */
data class MemberDocumentRequest(val type: String, val member: String, val file: DocumentFileData)

/** The file as a data: URL (data), with its kind ("image" or "file") and MIME type. */
data class DocumentFileData(val type: String, val mime_type: String, val data: String)
