package br.com.velrerix.presentation.profile.flow.custom_views.upload_documents

class ProfileStepUploadDocumentsViewModel {
    /**
     * A file picked for a document step: fileType is the document's key (e.g. document_cpf) and
     * documentId the member's document it replaces, null for a new one.
     */
    data class DocumentPayload(val documentId: Int?, val filePath: String, val fileType: String)
}
