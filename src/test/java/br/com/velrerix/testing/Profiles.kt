package br.com.velrerix.testing

import br.com.velrerix.models.BasicUserPerson
import session.UserSession

/** Adds a member profile (the JSON fields given) to the stub and puts its person in the session. */
fun StubApiRule.seedMember(fields: String): String {
    val member = api.seed("v1/member_profiles", "{$fields}").single()
    UserSession.getInstance().person = BasicUserPerson(id = 3, memberResourceUri = member["resource_uri"].asString)
    return member["resource_uri"].asString
}

/** Two flows for the profile home: basic data (name, e-mail) and contact (phone), half and three quarters filled. */
fun StubApiRule.seedFlows() = api.put(
    "v1/member_view_config/get_json_legacy",
    """{"sections": [
        {"type": "basico", "title": "Dados básicos", "fields_size": 0.5, "steps": [
            {"name": "nome", "title": "Nome", "key": "full_name", "next_step": "email"},
            {"name": "email", "title": "E-mail", "key": "email", "is_final": true}]},
        {"type": "contato", "title": "Contato", "fields_size": 0.75, "steps": [
            {"name": "celular", "title": "Celular", "key": "cellphone", "is_final": true}]}]}""",
)
